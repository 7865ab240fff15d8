/*
 * Interface for items that take an index string and a pinyin index string and return the index
 * string.
 */
package com.brivoro.sports.onepat.widget.indexableLayout;

public interface IndexableEntity {

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);

    String getFieldIndexBy();


}
