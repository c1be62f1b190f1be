/*
 * Game-side name for BaseConstant's sizes; it adds nothing of its own.
 */
package org.evdevel.mecha.assets;

import com.evdevel.gdx.core.base.BaseConstant;

public class Constant extends BaseConstant {

}
