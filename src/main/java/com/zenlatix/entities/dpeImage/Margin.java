package com.zenlatix.entities.dpeImage;

/**
 * An entry of the "margin" list of the DPE/GES image options; the app sets none of its values.
 */
public class Margin {
}
