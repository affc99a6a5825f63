package ru.talvetro.reactivenetwork;

/** Wrapper class for android resources. */
public final class R {
  private R() {}

  /** xml resources. */
  public static final class xml {
    private xml() {}

    /** id of network_security_config. */
    public static final int network_security_config = 2132213761;
  }
}
