/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.evdevel.gdx.core.interfaces;

public interface ResultListener {

}
