package com.weldador.asyntasks;

/** The home screen keeps a field of this type; the download itself runs in DownlodService. */
public class DownLoadTask {
}
