package com.alraro.bengalinewspaper;

/**
 * One audio item of a play list; only used as an element type.
 */
public class Audio {
}
