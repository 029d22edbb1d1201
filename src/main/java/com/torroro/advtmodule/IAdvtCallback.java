package com.torroro.advtmodule;

public interface IAdvtCallback {
	// Function to pass parent activity the message that we finished!
	public abstract void completedAdvtDialogWork();
	
}
