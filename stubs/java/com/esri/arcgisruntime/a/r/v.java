package com.esri.arcgisruntime.a.r;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for the core-backed list of the ArcGIS map SDK (not served; its core is native): a
 * live view of a list the core owns, so changes made through it reach the core.
 */
public final class v<E> extends AbstractList<E> {
    private final List<E> mCoreList;

    public v(List<E> coreList) {
        mCoreList = coreList;
    }

    @Override
    public E get(int index) {
        return mCoreList.get(index);
    }

    @Override
    public E set(int index, E element) {
        return mCoreList.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        mCoreList.add(index, element);
    }

    @Override
    public E remove(int index) {
        return mCoreList.remove(index);
    }

    @Override
    public int size() {
        return mCoreList.size();
    }
}
