package com.mivorio.dev660523.app659887;

/**
 * Stand-in for an ad network's callback contract; nothing calls its members, so it declares none.
 */
public interface AdContract {
}
