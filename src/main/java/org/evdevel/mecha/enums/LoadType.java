/*
 * Four combinations of two separate choices: unload the current assets first or not, and load the
 * new state's assets or not.
 */
package org.evdevel.mecha.enums;

/**
 * 场景切换时的资源处理方式
 * DISS = 先卸载当前资源, LOAD = 加载状态stated的资源
 */
public enum LoadType {
	DISS_LOAD, DISS_NOLOAD, NODISS_LOAD, NODISS_NOLOAD
}
