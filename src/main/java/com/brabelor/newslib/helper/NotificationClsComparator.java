/*
 * Orders notifications by notification ID with the highest first, so a sorted list starts with the
 * largest IDs.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.NotificationCls;

import java.util.Comparator;

public class NotificationClsComparator  implements Comparator<NotificationCls>
{

	@Override
	public int compare(NotificationCls n1, NotificationCls n2) {
		long id1 = n1.getNotificationID();
		long id2 = n2.getNotificationID();		
		// Compares instead of subtracting, since a long difference cannot be returned as an int
		// without overflow.
		if(id1>id2) 
			return -1;
		else if(id1<id2) 
			return 1;
		else 
			return 0;
	}	
}
