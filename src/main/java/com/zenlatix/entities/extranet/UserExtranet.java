package com.zenlatix.entities.extranet;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallera.Bureau;
import com.rallera.Compte;
import com.rallera.Coproprietaire;
import com.rallera.Locataire;
import com.rallera.ModulesConfiguration;
import com.rallera.Proprietaire;

import java.util.List;

/**
 * Logged-in extranet user with its roles, accounts and agency; the login credentials are kept
 * separately in SharedPreferences under the keys below.
 */
public class UserExtranet {

	/**
	 * Name of the SharedPreferences file that holds the stored login.
	 */
	public static final String PREFS_USER_EXTRANET = "USER_EXTRANET_LOGIN";
	public static final String PREFS_USER_EXTRANET_USERNAME = "USERNAME";
	/**
	 * Stored in the same preferences file as the username; logout removes both keys.
	 */
	public static final String PREFS_USER_EXTRANET_MDP = "PASSWORD";

	private String name;

	private String acl_role_id;

	private String roles_id;

	private String deviceToken;

	private String authToken;

	private AgenceExtranet agence;

	private Bureau bureau;
	
	private ModulesConfiguration modulesConfiguration;

	// Roles
	private List<Compte> comptes;
	/**
	 * Each role list holds the user's entries for that role; the fields start as null until set.
	 */
	private List<Locataire> locations;
	private List<Coproprietaire> coproprietes;
	private List<Proprietaire> proprietes;

	/**
	 * Flags
	 */
	private boolean isMultiRole;
	private boolean isMultiCompte;

	/**
	 * Set separately from roles_id; nothing here checks that the two agree.
	 */
	private String currentRoleId;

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
	 * @return the acl_role_id
	 */
	public String getAcl_role_id() {
		return acl_role_id;
	}

	/**
	 * @param acl_role_id
	 *            the acl_role_id to set
	 */
	public void setAcl_role_id(String acl_role_id) {
		this.acl_role_id = acl_role_id;
	}

	/**
	 * @return the roles_id
	 */
	public String getRoles_id() {
		return roles_id;
	}

	/**
	 * @param roles_id
	 *            the roles_id to set
	 */
	public void setRoles_id(String roles_id) {
		this.roles_id = roles_id;
	}

	/**
	 * @return the deviceToken
	 */
	public String getDeviceToken() {
		return deviceToken;
	}

	/**
	 * @param deviceToken
	 *            the deviceToken to set
	 */
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	/**
	 * @return the authToken
	 */
	public String getAuthToken() {
		return authToken;
	}

	/**
	 * @param authToken
	 *            the authToken to set
	 */
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	/**
	 * @return the agence
	 */
	public AgenceExtranet getAgence() {
		return agence;
	}

	/**
	 * @param agence
	 *            the agence to set
	 */
	public void setAgence(AgenceExtranet agence) {
		this.agence = agence;
	}

	/**
	 * @return the modulesConfiguration
	 */
	public ModulesConfiguration getModulesConfiguration() {
		return modulesConfiguration;
	}

	/**
	 * @param modulesConfiguration
	 *            the modulesConfiguration to set
	 */
	public void setModulesConfiguration(ModulesConfiguration modulesConfiguration) {
		this.modulesConfiguration = modulesConfiguration;
	}

	/**
	 * @return the bureau
	 */
	public Bureau getBureau() {
		return bureau;
	}

	/**
	 * @param bureau
	 *            the bureau to set
	 */
	public void setBureau(Bureau bureau) {
		this.bureau = bureau;
	}

	/**
	 * @return the comptes
	 */
	public List<Compte> getComptes() {
		return comptes;
	}

	/**
	 * @param comptes
	 *            the comptes to set
	 */
	public void setComptes(List<Compte> comptes) {
		this.comptes = comptes;
	}

	/**
	 * @return the locations
	 */
	public List<Locataire> getLocations() {
		return locations;
	}

	/**
	 * @param locations
	 *            the locations to set
	 */
	public void setLocations(List<Locataire> locations) {
		this.locations = locations;
	}

	/**
	 * @return the coproprietes
	 */
	public List<Coproprietaire> getCoproprietes() {
		return coproprietes;
	}

	/**
	 * @param coproprietes
	 *            the coproprietes to set
	 */
	public void setCoproprietes(List<Coproprietaire> coproprietes) {
		this.coproprietes = coproprietes;
	}

	/**
	 * @return the proprietes
	 */
	public List<Proprietaire> getProprietes() {
		return proprietes;
	}

	/**
	 * @param proprietes
	 *            the proprietes to set
	 */
	public void setProprietes(List<Proprietaire> proprietes) {
		this.proprietes = proprietes;
	}

	/**
	 * @return the isMultiRole
	 */
	public boolean isMultiRole() {
		return isMultiRole;
	}

	/**
	 * @param isMultiRole
	 *            the isMultiRole to set
	 */
	public void setMultiRole(boolean isMultiRole) {
		this.isMultiRole = isMultiRole;
	}

	/**
	 * @return the isMultiCompte
	 */
	public boolean isMultiCompte() {
		return isMultiCompte;
	}

	/**
	 * @param isMultiCompte
	 *            the isMultiCompte to set
	 */
	public void setMultiCompte(boolean isMultiCompte) {
		this.isMultiCompte = isMultiCompte;
	}

	/**
	 * @return the currentRoleId
	 */
	public String getCurrentRoleId() {
		return currentRoleId;
	}

	/**
	 * @param currentRoleId
	 *            the currentRoleId to set
	 */
	public void setCurrentRoleId(String currentRoleId) {
		this.currentRoleId = currentRoleId;
	}

	/**
	 * Clears only the stored username and password; in-memory state such as authToken is left as
	 * is, and any other keys in the file are kept.
	 */
	public static void logout (Context ctx) {
		// Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
		SharedPreferences pref = ctx.getSharedPreferences(UserExtranet.PREFS_USER_EXTRANET, 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(PREFS_USER_EXTRANET_USERNAME);
		editor.remove(PREFS_USER_EXTRANET_MDP);
		// apply() writes in the background without reporting failure, so the keys may still be on
		// disk briefly after this returns.
		editor.apply();
	}

}
