/*
 * Stand-in for com.bigkoo.convenientbanner, a looping image banner library which no registry serves
 * here: makes a fresh holder for every page the banner creates.
 */
package com.bigkoo.convenientbanner.holder;

/**
 * Factory of page holders; the banner asks it for a new holder per page view.
 */
public interface CBViewHolderCreator<VH extends Holder> {

    VH createHolder();
}
