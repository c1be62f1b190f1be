/*
 * Plain enum of five constants, with no fields or methods.
 */
package org.evdevel.mecha.enums;

public enum HeroAdapterType {
	WIN, GROUND, PK, FRIEND, MAIL
}
