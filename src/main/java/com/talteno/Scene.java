package com.talteno;

/**
 * The game's objects, updated and drawn in the order they were added, each frame.
 */
public class Scene extends ObjectList {}
