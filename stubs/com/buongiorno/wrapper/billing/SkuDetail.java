// Stand-in for the publisher wrapper's billing product record
// (com.buongiorno.wrapper.billing.SkuDetail): the three fields the app reads.
package com.buongiorno.wrapper.billing;

public class SkuDetail
{
	public String productId;
	public String type;
	public String title;

	SkuDetail(String productId, String type, String title)
	{
		this.productId = productId;
		this.type = type;
		this.title = title;
	}

	/** What a list shows for the product. */
	@Override
	public String toString()
	{
		return title + " (" + type + ")";
	}
}
