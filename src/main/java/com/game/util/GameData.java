/*
 * Plain holder for three public int fields: type, location, flag.
 */
package com.game.util;

public class GameData {
	public int type;
	public int location;
	public int flag;
}
