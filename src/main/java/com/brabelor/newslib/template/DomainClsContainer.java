/*
 * Gson target for a domain list response, holding DomainCls entries under the key Domain.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DomainClsContainer {

	/**
	 * Stays null when the Domain key is absent.
	 */
	@SerializedName("Domain")
	private ArrayList<DomainCls> alDomains;

	public ArrayList<DomainCls> getAlDomains() {
		return alDomains;
	}

	public void setAlDomains(ArrayList<DomainCls> domainName) {
		this.alDomains = domainName;
	}
}
