package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.NotificationCls;

import java.util.Comparator;

/**
 * Sorts by notification ID, highest first. Equal IDs compare as equal.
 */
public class NotificationClsComparator  implements Comparator<NotificationCls>
{

	@Override
	public int compare(NotificationCls n1, NotificationCls n2) {
		long adate1 = n1.getNotificationID();
		long adate2 = n2.getNotificationID();		
		if(adate1>adate2) 
			return -1;
		else if(adate1<adate2) 
			return 1;
		else 
			return 0;
	}	
}
