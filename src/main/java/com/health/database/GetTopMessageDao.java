/*
 * Empties GetTopMessage_Tbl and returns the number of rows removed.
 */
package com.health.database;

import com.health.NativeApp;

public class GetTopMessageDao {
	public static int deleteAll()
	{
		return NativeApp.database.delete("GetTopMessage_Tbl",null, null);
	}
}
