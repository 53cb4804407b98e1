package cn.uc.gamesdk;

/**
 * Holds no attribute IDs, so it declares no constants at all.
 */
public final class R$attr {}
