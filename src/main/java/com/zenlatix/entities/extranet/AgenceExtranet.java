package com.zenlatix.entities.extranet;

import com.rallera.Agence;

import java.util.List;

/**
 * Flattened copy of an Agence kept with the extranet user; values are taken once at construction
 * and do not follow later changes to the Agence.
 */
public class AgenceExtranet {
	/**
	 * Nom de l'agence
	 */
	private String name;

	/**
	 * Adresse de l'agence
	 */
	private String address;

	/**
	 * Numéro de téléphone(s) : du bureau
	 */
	private List officePhones;

	/**
	 * Numéro de téléphone(s) : du mobile
	 */
	private List mobilePhones;

	/**
	 * Adresse email
	 */
	private List mails;

	/**
	 * ag must not be null; the lists are stored as returned by Agence, not copied.
	 */
	public AgenceExtranet(Agence ag) {
		name = ag.getComputedName();
		address = ag.getComputedAddress();
		officePhones = ag.getTelephoneBur();
		mobilePhones = ag.getTelephoneMobile();
		mails = ag.getEmailPro();
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the officePhones
	 */
	public List getOfficePhones() {
		return officePhones;
	}

	/**
	 * @param officePhones
	 *            the officePhones to set
	 */
	public void setOfficePhones(List officePhones) {
		this.officePhones = officePhones;
	}

	/**
	 * @return the mobilePhones
	 */
	public List getMobilePhones() {
		return mobilePhones;
	}

	/**
	 * @param mobilePhones
	 *            the mobilePhones to set
	 */
	public void setMobilePhones(List mobilePhones) {
		this.mobilePhones = mobilePhones;
	}

	/**
	 * @return the mails
	 */
	public List getMails() {
		return mails;
	}

	/**
	 * @param mails
	 *            the mails to set
	 */
	public void setMails(List mails) {
		this.mails = mails;
	}

}
