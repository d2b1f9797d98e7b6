/*
 * Gives the AdContract methods a second type name and adds no members of its own.
 */
package com.mivorio.dev660523.app659887;

public interface AdCallbacks extends AdContract {
}
