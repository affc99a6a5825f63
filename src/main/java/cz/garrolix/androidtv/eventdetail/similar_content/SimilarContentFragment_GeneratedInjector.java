/*
 * Declares the method through which a SimilarContentFragment receives its injected dependencies.
 */
package cz.garrolix.androidtv.eventdetail.similar_content;

public interface SimilarContentFragment_GeneratedInjector {
  void injectSimilarContentFragment(SimilarContentFragment similarContentFragment);
}
