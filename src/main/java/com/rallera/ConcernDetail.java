package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class ConcernDetail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("documents_id")
    @Expose
    private String documentsId;
    @SerializedName("acl_resources_names_id")
    @Expose
    private String aclResourcesNamesId;
    @SerializedName("resource_id")
    @Expose
    private String resourceId;
    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("extranet")
    @Expose
    private String extranet;
    @SerializedName("acl_resources_names_name")
    @Expose
    private String aclResourcesNamesName;
    @SerializedName("entityName")
    @Expose
    private String entityName;
    @SerializedName("computedName")
    @Expose
    private String computedName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentsId() {
        return documentsId;
    }

    public void setDocumentsId(String documentsId) {
        this.documentsId = documentsId;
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

    public String getExtranet() {
        return extranet;
    }

    public void setExtranet(String extranet) {
        this.extranet = extranet;
    }

    public String getAclResourcesNamesName() {
        return aclResourcesNamesName;
    }

    public void setAclResourcesNamesName(String aclResourcesNamesName) {
        this.aclResourcesNamesName = aclResourcesNamesName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getComputedName() {
        return computedName;
    }

    public void setComputedName(String computedName) {
        this.computedName = computedName;
    }

}
