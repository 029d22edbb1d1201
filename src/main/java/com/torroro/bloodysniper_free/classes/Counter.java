/*
 * Runs a list of named, repeating countdown timers that are driven by elapsed milliseconds.
 * Counter.process passes the same amount to every child in insertion order. When a child's
 * remaining time drops below zero, it reloads and calls its handler with its name. Tag lookups
 * ignore case. addCounter accepts duplicate tags: have and getChild stop at the first match, while
 * clear removes every match.
 */
package com.torroro.bloodysniper_free.classes;

import java.util.ArrayList;

public final class Counter {

	public interface ICounterHandler{
		public void doAction(String tag);
	}

	//childs
	public static class CounterChild{
		//data
		public String name = null;
		public int fullMsecs = 0;
		public ICounterHandler callback = null;
		/**
		 * Remaining milliseconds; it starts equal to fullMsecs and is reloaded by process.
		 */
		public int mCurrentMsecs = 0;
		
		//methods
		public CounterChild(){
			super();
		}
		
		public CounterChild(String name,int fullMsecs,ICounterHandler callback){
			super();
			this.name = name;
			this.fullMsecs = fullMsecs;
			this.callback = callback;
			this.mCurrentMsecs = fullMsecs;
		}
		
		public void process(int msecs){
			mCurrentMsecs -= msecs;
			if(mCurrentMsecs < 0){
				// Reload with the full period plus the overshoot. For example, with full 1000 and
				// remaining 100, process(150) gives -50, then 1000 - (-50) = 1050. Exactly zero
				// does not fire, and the handler runs at most once per call.
				mCurrentMsecs = (fullMsecs - mCurrentMsecs);
				if(callback != null){
					callback.doAction(name);
				}
			}
		}
	};
	
	//data
	public ArrayList<CounterChild> children = null;
	
	//methods
	public Counter(){
		super();
		children = new ArrayList<Counter.CounterChild>();
	}
	
	public void addCounter(String tag,int fullMsecs,ICounterHandler callback){
		children.add(new CounterChild(tag,fullMsecs,callback));
	}
	
	public int size(){
		return this.children.size();
	}
	
	public boolean have(String tag){
		boolean result = false;
		for(int i = 0;i < children.size();i++){
			// Each child needs a non-null name, since the lookups call equalsIgnoreCase on it.
			if(children.get(i).name.equalsIgnoreCase(tag)){
				result = true;
				break;
			}
		}
		return result;
	}

	public void clear(String tag){
		for(int i = 0;i < children.size();i++){
			if(children.get(i).name.equalsIgnoreCase(tag)){
				children.remove(i);
				// stay on this index, the next child has moved into it
				i--;
 			}
		}
	}

	public CounterChild getChild(String tag){
		CounterChild result = null;
		for(int i = 0;i < children.size();i++){
			if(children.get(i).name.equalsIgnoreCase(tag)){
				result = children.get(i);
				break;
			}
		}
		return result;
	}

	public void process(int msecs){
		for(int i = 0;i < children.size();i++){
			children.get(i).process(msecs);			
		}
	}

}
