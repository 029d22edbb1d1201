package com.torroro.advtmodule;

public interface IAdvtButtonAdState {

	/**
	  * normal finish of button work
	  * @param error	0 - all ok, if any - error (for example: no network)
	  *
	  */
	public abstract void onAdReceived(final int error);
	
	/**
	  * if user ask to reload the Advt button
	  * 
	  */
	public abstract void onAdReloading();
	
}
