// Stand-in for MMKV (com.tencent:mmkv): log level enum passed to MMKV.initialize.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelInfo
}
