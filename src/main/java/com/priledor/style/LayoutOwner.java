package com.priledor.style;

/**
 * Whatever a style belongs to. The library's caller hands it in.
 */
public interface LayoutOwner {
}
