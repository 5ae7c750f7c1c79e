/*
 * Module kinds bound to XML attributes, each carrying a text value that toString returns and
 * getValue matches case-insensitively, returning null when nothing matches.
 */
package com.tortalix.mde.module;

import javax.xml.bind.annotation.XmlEnumValue;

public enum MSModuleType {
	/**
	 * The XML text is the constant name unless @XmlEnumValue gives another. ServiceModlue reads and
	 * writes as "ServiceModule".
	 */
	WebModule("WebModule"), @XmlEnumValue("ServiceModule") ServiceModlue("ServiceModule");
	private final String value;

	MSModuleType(String value) {
         this.value = value;
     }

     @Override
     public String toString() {
         return this.value;
     }
     
     public static MSModuleType getValue(String value){
    	 if ("thrift2".equals(value)){
    		 System.out.println(value);
    	 }
    	 MSModuleType[] types=MSModuleType.class.getEnumConstants();
		 for(int i=0;i<types.length;i++){
			 // Matching goes by toString, so "servicemodule" finds ServiceModlue.
			 if (types[i].toString().equalsIgnoreCase(value)){
				 return types[i];
			 }
		 }
		 return null;
     }
     
     public static void main(String[] args) {
    	 String test="jsonrpc";
    	 // "JSONRPC" matches no constant, so this prints null.
    	 MSModuleType type = MSModuleType.getValue(test.toUpperCase());
    	 System.out.print(type);
	}
}
