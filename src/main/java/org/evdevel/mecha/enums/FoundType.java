/*
 * Three result kinds; BridgeListener.getObject returns a different object type for each one.
 */
package org.evdevel.mecha.enums;

/**
 * BridgeListener.getObject的查询类型
 */
public enum FoundType {
	ROLE, EQUIPMENT, TASKS
}
