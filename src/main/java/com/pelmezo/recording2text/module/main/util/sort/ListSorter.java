/*
 * Sorts a list in place with the given comparator via Collections.sort. It does nothing when
 * either the list or the comparator is null.
 */
package com.pelmezo.recording2text.module.main.util.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSorter<T> {

    public void sort(List<T> list, Comparator<? super T> comparator){
        if(list==null||comparator==null){
            return;
        }
        try{
            Collections.sort(list, comparator);
        }catch (Exception e){
            // sort failures leave the list as it is
        }
    }

}
