/*
 * Empty package-private class with no members.
 */
package com.ixvitra.manga.spectrum;

class EmptyPlaceholder
{

}
