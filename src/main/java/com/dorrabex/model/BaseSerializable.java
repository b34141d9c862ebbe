package com.dorrabex.model;

import java.io.Serializable;

/**
 * Common base of models that are passed between screens in Intent extras or Bundles.
 */
public class BaseSerializable implements Serializable {
}
