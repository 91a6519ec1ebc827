/*
 * Empty abstract type with no members or behaviour of its own.
 */
package com.gardabex.sahayak.v4.thirdparty.news;

public abstract class NewsBase  {
}
