// Stands in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult of the Baidu map SDK (served
// only as AARs with native libraries): the address found at a position.
package com.baidu.mapapi.search.geocode;

/**
 * The address detail of a position: street and city (null where unknown); no detail (null) where
 * nothing was found.
 */
public class ReverseGeoCodeResult {
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(AddressComponent addressDetail) {
		this.addressDetail = addressDetail;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public static class AddressComponent {
		public String street;
		public String city;

		AddressComponent(String street, String city) {
			this.street = street;
			this.city = city;
		}
	}
}
