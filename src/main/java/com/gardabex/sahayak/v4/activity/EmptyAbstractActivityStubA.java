/*
 * An empty abstract class with no fields, methods or behaviour of its own.
 */
package com.gardabex.sahayak.v4.activity;

public abstract class EmptyAbstractActivityStubA {

}
