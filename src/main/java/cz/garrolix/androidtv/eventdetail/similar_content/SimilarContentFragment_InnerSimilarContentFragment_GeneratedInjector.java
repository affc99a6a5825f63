/*
 * Declares the injection method for the nested InnerSimilarContentFragment, kept apart from its
 * enclosing fragment's injector.
 */
package cz.garrolix.androidtv.eventdetail.similar_content;

public interface SimilarContentFragment_InnerSimilarContentFragment_GeneratedInjector {
  void injectSimilarContentFragment_InnerSimilarContentFragment(
      SimilarContentFragment.InnerSimilarContentFragment innerSimilarContentFragment);
}
