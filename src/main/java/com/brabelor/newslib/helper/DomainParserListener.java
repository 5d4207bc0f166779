/*
 * Callback with a single method that receives an ArrayList of DomainCls objects.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.DomainCls;

import java.util.ArrayList;

public interface DomainParserListener 
{
  public void onParsingDomainCompleted(ArrayList<DomainCls> domainCls);
}
