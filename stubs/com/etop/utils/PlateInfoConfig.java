package com.etop.utils;

import java.io.Serializable;

/**
 * Stand-in for the etop plate OCR SDK's scan settings, passed to the scan screen as "plateConfig".
 * The callers use the defaults only.
 */
public class PlateInfoConfig implements Serializable {
}
