package com.torroro.advtmodule;

/**
 * Interface for reporting events of ad button click.
 */
public interface IAdvtButtonClickListener {
    /**
     * Fires when button was clicked.
     * @param type specific button type.
     */
    public abstract void onButtonClick(AdvtButtonType type);
}
