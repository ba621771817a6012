/*
 * Immutable error value pairing an integer code with a description built by String.format from the
 * given arguments.
 */
package com.velraria.api.manager;

public class TError {
	private final int mCode;
	private final String mDescription;

	public TError(int code,String description,Object...args){
		this.mCode = code;
		this.mDescription = String.format(description, args);
	}
	
	public int getCode(){
		return this.mCode;
	}
	
	public String getDescription(){
		return this.mDescription;
	}
}
