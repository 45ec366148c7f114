package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

@Generated("org.jsonschema2pojo")
public class Concerne implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("acl_resources_names_id")
    @Expose
    private String aclResourcesNamesId;
    @SerializedName("resource_id")
    @Expose
    private String resourceId;
    @SerializedName("evenements_id")
    @Expose
    private String evenementsId;
    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("extranet")
    @Expose
    private Boolean extranet;
    @SerializedName("acl_resources_names_name")
    @Expose
    private String aclResourcesNamesName;
    @SerializedName("entityName")
    @Expose
    private String entityName;
    @SerializedName("computedName")
    @Expose
    private String computedName;
    @SerializedName("contact")
    @Expose
    private Contact contact;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvenementsId() {
        return evenementsId;
    }

    public void setEvenementsId(String evenementsId) {
        this.evenementsId = evenementsId;
    }

    public String getAclResourcesNamesId() {
        return aclResourcesNamesId;
    }

    public void setAclResourcesNamesId(String aclResourcesNamesId) {
        this.aclResourcesNamesId = aclResourcesNamesId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAclRolesId() {
        return aclRolesId;
    }

    public void setAclRolesId(String aclRolesId) {
        this.aclRolesId = aclRolesId;
    }

    public Boolean getExtranet() {
        return extranet;
    }

    public void setExtranet(Boolean extranet) {
        this.extranet = extranet;
    }

    public String getAclResourcesNamesName() {
        return aclResourcesNamesName;
    }

    public void setAclResourcesNamesName(String aclResourcesNamesName) {
        this.aclResourcesNamesName = aclResourcesNamesName;
    }

    public String getComputedName() {
        return computedName;
    }

    public void setComputedName(String computedName) {
        this.computedName = computedName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

}
