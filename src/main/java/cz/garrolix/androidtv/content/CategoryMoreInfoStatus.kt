/*
 * Enumerates whether a category's additional info is absent, loading or fetched.
 */
package cz.garrolix.androidtv.content

enum class CategoryMoreInfoStatus {
    /**
     * 没有数据
     */
    EMPTY,

    /**
     * 加载中
     */
    LOADING,

    /**
     * 获取到了具体数据
     */
    FETCHED
}
