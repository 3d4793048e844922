package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

public class VideoProcessCallback {
}
