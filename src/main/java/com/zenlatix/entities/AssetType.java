/*
 * Fixed catalogue of twelve property types held as shared static instances, each wrapping only the
 * code string that getCode returns. assetTypeList gathers all twelve in declaration order for code
 * that needs to iterate over them.
 */
package com.zenlatix.entities;

import java.util.ArrayList;
import java.util.List;

public class AssetType {
    public static AssetType appartement = new AssetType("appartement") ;
    public static AssetType maison = new AssetType("maison") ;
    public static AssetType bureau = new AssetType("bureau") ;
    public static AssetType garage = new AssetType("garage") ;
    public static AssetType commerce = new AssetType("commerce") ;
    public static AssetType terrain = new AssetType("terrain") ;
    public static AssetType immeuble = new AssetType("immeuble") ;
    public static AssetType entrepot = new AssetType("entrepot") ;
    /**
     * These codes differ from their field names; getCode returns the code, not the field name.
     */
    public static AssetType residenceServices = new AssetType("lbpservice") ;
    public static AssetType residenceEtudiante = new AssetType("lbpetudiant") ;
    public static AssetType autre = new AssetType("autre") ;
    public static AssetType viager= new AssetType("lbpviager") ;

    /**
     * The static block runs after the instance fields above it, so every entry added is non-null.
     * The list is a separate copy of the references, so reassigning one of the public non-final
     * fields leaves the list unchanged.
     */
    public static List<AssetType> assetTypeList = new ArrayList<>() ;
    static{
        assetTypeList.add(appartement) ;
        assetTypeList.add(maison);
        assetTypeList.add(bureau) ;
        assetTypeList.add(garage) ;
        assetTypeList.add(commerce) ;
        assetTypeList.add(terrain) ;
        assetTypeList.add(immeuble) ;
        assetTypeList.add(entrepot) ;
        assetTypeList.add(residenceServices) ;
        assetTypeList.add(residenceEtudiante) ;
        assetTypeList.add(autre) ;
        assetTypeList.add(viager) ;

    }

    private String code ;

    /**
     * The class has no equals override, so two instances built with the same code are still
     * different objects.
     */
    public AssetType(String code){
        this.code = code ;
    }

    public String getCode(){
        return code ;
    }


}
