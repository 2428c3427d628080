// Stand-in for the GPUImage filter that Edit names only as a.b: a plain GPUImageFilter subclass
// (see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.a;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class b extends GPUImageFilter {
}
