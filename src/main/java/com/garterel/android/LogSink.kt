/*
 * Empty LogListener subclass that HSApp adds to Logger2's listeners at startup.
 */
package com.garterel.android

import v6.LogListener

class LogSink : LogListener()
