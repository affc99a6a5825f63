package cz.garrolix.androidtv;

/**
 * Empty marker class for the DataBinding library.
 */
public class DataBindingTriggerClass { }
