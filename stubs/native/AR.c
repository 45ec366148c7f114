/*
 * Stand-in for the native library "AR" of the augmented-reality module, which no registry serves:
 * the 26 native methods of com.renvivex.ra.CameraModule.CameraInterface, answered plainly. The
 * setters keep the last value and its time tick (ms); each getter copies its value out and returns
 * that tick, 0 while nothing was set. Orientation comes from the rotation vector or matrix given,
 * else from gravity (the negated accelerometer) and the magnetic field; positions are metres east
 * and north of the last geographic position; the camera is a pinhole of the focal length given,
 * else of a 60 degree wide view, looking out of the back of the device.
 * Built by the pom (gcc, the JDK's include folders) into target/native/libAR.so.
 */
#include <jni.h>
#include <math.h>
#include <string.h>

#define EARTH_RADIUS 6371000.0
#define DEG (M_PI / 180.0)

static float accelerometer[3], magnetometer[3], rotation[9], position[2], imageSize[2] = {1920, 1080}, luminance[3];
static float focalLength, altitude, declination, accelerometerAccuracy, magnetometerAccuracy, rotationAccuracy;
static double accelerometerTick, magnetometerTick, rotationTick, positionTick, altitudeTick, focalTick, imageTick, luminanceTick, declinationTick;

static void copyIn(JNIEnv *env, jfloatArray from, float *to, int n) {
    int length = (*env)->GetArrayLength(env, from);
    (*env)->GetFloatArrayRegion(env, from, 0, length < n ? length : n, to);
}

static void copyOut(JNIEnv *env, jfloatArray to, const float *from, int n) {
    int length = (*env)->GetArrayLength(env, to);
    (*env)->SetFloatArrayRegion(env, to, 0, length < n ? length : n, from);
}

static void cross(const float *a, const float *b, float *out) {
    out[0] = a[1] * b[2] - a[2] * b[1];
    out[1] = a[2] * b[0] - a[0] * b[2];
    out[2] = a[0] * b[1] - a[1] * b[0];
}

static int normalize(float *v) {
    float norm = sqrtf(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    if (norm < 1e-6f) return 0;
    v[0] /= norm; v[1] /= norm; v[2] /= norm;
    return 1;
}

/* Rows of the matrix are east, north and up in device coordinates (device to world). */
static double orientation(float *m) {
    if (rotationTick != 0) {
        memcpy(m, rotation, sizeof rotation);
        return rotationTick;
    }
    if (accelerometerTick == 0 || magnetometerTick == 0) return 0;
    float up[3] = {-accelerometer[0], -accelerometer[1], -accelerometer[2]}, east[3], north[3];
    cross(magnetometer, up, east);
    if (!normalize(east) || !normalize(up)) return 0;
    cross(up, east, north);
    memcpy(m, east, sizeof east);
    memcpy(m + 3, north, sizeof north);
    memcpy(m + 6, up, sizeof up);
    return accelerometerTick > magnetometerTick ? accelerometerTick : magnetometerTick;
}

static void fromQuaternion(float x, float y, float z, float w, float *m) {
    m[0] = 1 - 2 * (y * y + z * z); m[1] = 2 * (x * y - z * w);     m[2] = 2 * (x * z + y * w);
    m[3] = 2 * (x * y + z * w);     m[4] = 1 - 2 * (x * x + z * z); m[5] = 2 * (y * z - x * w);
    m[6] = 2 * (x * z - y * w);     m[7] = 2 * (y * z + x * w);     m[8] = 1 - 2 * (x * x + y * y);
}

static float focal(void) {
    return focalLength > 0 ? focalLength : (float) (imageSize[0] / 2 / tan(30 * DEG));
}

#define NAME(method) Java_com_renvivex_ra_CameraModule_CameraInterface_##method

JNIEXPORT void JNICALL NAME(setBiasedQuaternionValue)(JNIEnv *env, jclass c, jfloatArray value, jdouble tick) {
    float q[4] = {0, 0, 0, 1};
    copyIn(env, value, q, 4);
    fromQuaternion(q[0], q[1], q[2], q[3], rotation);
    rotationTick = tick;
}

JNIEXPORT void JNICALL NAME(setRotationMatrixAccuracy)(JNIEnv *env, jclass c, jfloat accuracy) {
    rotationAccuracy = accuracy;
}

/* Nine values are a matrix; three to five are a rotation vector (x, y, z sin(angle / 2)[, cos]). */
JNIEXPORT void JNICALL NAME(setRotationMatrixValue)(JNIEnv *env, jclass c, jfloatArray value, jdouble tick) {
    int length = (*env)->GetArrayLength(env, value);
    if (length >= 9) {
        copyIn(env, value, rotation, 9);
    } else if (length >= 3) {
        float v[4] = {0, 0, 0, -1};
        copyIn(env, value, v, 4);
        if (length < 4 || v[3] < 0) {
            float rest = 1 - v[0] * v[0] - v[1] * v[1] - v[2] * v[2];
            v[3] = rest > 0 ? sqrtf(rest) : 0;
        }
        fromQuaternion(v[0], v[1], v[2], v[3], rotation);
    } else {
        return;
    }
    rotationTick = tick;
}

JNIEXPORT void JNICALL NAME(setMagnetometerAccuracy)(JNIEnv *env, jclass c, jfloat accuracy) {
    magnetometerAccuracy = accuracy;
}

JNIEXPORT void JNICALL NAME(setMagnetometerValue)(JNIEnv *env, jclass c, jfloatArray value, jdouble tick) {
    copyIn(env, value, magnetometer, 3);
    magnetometerTick = tick;
}

JNIEXPORT void JNICALL NAME(setAccelerometerAccuracy)(JNIEnv *env, jclass c, jfloat accuracy) {
    accelerometerAccuracy = accuracy;
}

JNIEXPORT void JNICALL NAME(setAccelerometerValue)(JNIEnv *env, jclass c, jfloatArray value, jdouble tick) {
    copyIn(env, value, accelerometer, 3);
    accelerometerTick = tick;
}

JNIEXPORT void JNICALL NAME(setDeltaGeographicNorthValue)(JNIEnv *env, jclass c, jfloat degrees, jdouble tick) {
    declination = degrees;
    declinationTick = tick;
}

JNIEXPORT void JNICALL NAME(setGeographicPosition2DValue)(JNIEnv *env, jclass c, jfloatArray value, jdouble tick, jfloat accuracy) {
    copyIn(env, value, position, 2);
    positionTick = tick != 0 ? tick : 1;
}

JNIEXPORT void JNICALL NAME(setAltitudeValue)(JNIEnv *env, jclass c, jfloat value, jdouble tick, jfloat accuracy) {
    altitude = value;
    altitudeTick = tick != 0 ? tick : 1;
}

JNIEXPORT void JNICALL NAME(setFocalLength)(JNIEnv *env, jclass c, jfloat value, jdouble tick) {
    focalLength = value;
    focalTick = tick != 0 ? tick : 1;
}

JNIEXPORT void JNICALL NAME(setImageSize)(JNIEnv *env, jclass c, jfloat width, jfloat height, jdouble tick) {
    imageSize[0] = width;
    imageSize[1] = height;
    imageTick = tick != 0 ? tick : 1;
}

JNIEXPORT void JNICALL NAME(setCameraSpecifications)(JNIEnv *env, jclass c, jfloat width, jfloat height, jdouble tick) {
    NAME(setImageSize)(env, c, width, height, tick);
}

JNIEXPORT void JNICALL NAME(setAverageLuminance__FFFD)(JNIEnv *env, jclass c, jfloat r, jfloat g, jfloat b, jdouble tick) {
    luminance[0] = 0.2126f * r + 0.7152f * g + 0.0722f * b;
    luminance[1] = r; luminance[2] = g;
    luminanceTick = tick != 0 ? tick : 1;
}

JNIEXPORT void JNICALL NAME(setAverageLuminance__FD)(JNIEnv *env, jclass c, jfloat value, jdouble tick) {
    luminance[0] = value;
    luminanceTick = tick != 0 ? tick : 1;
}

JNIEXPORT jdouble JNICALL NAME(getRotationMatrix)(JNIEnv *env, jclass c, jfloatArray result) {
    float m[9];
    double tick = orientation(m);
    if (tick != 0) copyOut(env, result, m, 9);
    return tick;
}

JNIEXPORT jdouble JNICALL NAME(getRotationMatrixInverse)(JNIEnv *env, jclass c, jfloatArray result) {
    float m[9], t[9];
    double tick = orientation(m);
    if (tick == 0) return 0;
    for (int i = 0; i < 3; i++)
        for (int j = 0; j < 3; j++) t[3 * i + j] = m[3 * j + i];
    copyOut(env, result, t, 9);
    return tick;
}

/* Heading the device points to, degrees clockwise from geographic north: that of its top edge
 * lying flat, that of the back camera held upright (the level part of the top edge minus the
 * screen's normal). */
JNIEXPORT jdouble JNICALL NAME(getCompass)(JNIEnv *env, jclass c, jfloatArray result) {
    float m[9];
    double tick = orientation(m);
    if (tick == 0) return 0;
    float heading = (float) (atan2(m[1] - m[2], m[4] - m[5]) / DEG) + declination;
    heading = fmodf(heading + 360, 360);
    copyOut(env, result, &heading, 1);
    return tick;
}

JNIEXPORT jdouble JNICALL NAME(getImageSize)(JNIEnv *env, jclass c, jfloatArray result) {
    copyOut(env, result, imageSize, 2);
    return imageTick;
}

JNIEXPORT jdouble JNICALL NAME(getFocalLength)(JNIEnv *env, jclass c, jfloatArray result) {
    float f = focal();
    copyOut(env, result, &f, 1);
    return focalTick;
}

JNIEXPORT jdouble JNICALL NAME(getGeographicPosition2D)(JNIEnv *env, jclass c, jfloatArray result) {
    copyOut(env, result, position, 2);
    return positionTick;
}

JNIEXPORT jdouble JNICALL NAME(getAltitude)(JNIEnv *env, jclass c, jfloatArray result) {
    copyOut(env, result, &altitude, 1);
    return altitudeTick;
}

JNIEXPORT jdouble JNICALL NAME(getAverageLuminance)(JNIEnv *env, jclass c, jfloatArray result) {
    copyOut(env, result, luminance, 1);
    return luminanceTick;
}

/* Metres east and north of the last position to the given latitude and longitude. */
JNIEXPORT jdouble JNICALL NAME(getRelativePosition2D)(JNIEnv *env, jclass c, jfloatArray result, jfloat latitude, jfloat longitude) {
    double dLng = fmod(longitude - position[1] + 540.0, 360.0) - 180.0;
    float offset[2] = {
        (float) (EARTH_RADIUS * dLng * DEG * cos((latitude + position[0]) / 2 * DEG)),
        (float) (EARTH_RADIUS * (latitude - position[0]) * DEG)
    };
    copyOut(env, result, offset, 2);
    return positionTick;
}

/* Pixel (x, y) of the image and depth z along the device's z axis (negative in front). */
JNIEXPORT jdouble JNICALL NAME(directionToCameraPoint)(JNIEnv *env, jclass c, jfloatArray direction, jfloatArray cameraPoint, jint invert) {
    float world[3] = {0, 0, 0}, m[9], device[3], point[3];
    double tick = orientation(m);
    if (tick == 0) {
        fromQuaternion(0, 0, 0, 1, m);
    }
    copyIn(env, direction, world, 3);
    for (int i = 0; i < 3; i++) device[i] = m[i] * world[0] + m[3 + i] * world[1] + m[6 + i] * world[2];
    float depth = device[2] < 0 ? -device[2] : 1e-6f;
    point[0] = imageSize[0] / 2 + focal() * device[0] / depth;
    point[1] = invert ? imageSize[1] / 2 - focal() * device[1] / depth : imageSize[1] / 2 + focal() * device[1] / depth;
    point[2] = device[2];
    copyOut(env, cameraPoint, point, 3);
    return tick;
}

JNIEXPORT jdouble JNICALL NAME(cameraPointToDirection)(JNIEnv *env, jclass c, jfloatArray cameraPoint, jfloatArray direction) {
    float point[2] = {imageSize[0] / 2, imageSize[1] / 2}, m[9], world[3];
    double tick = orientation(m);
    if (tick == 0) {
        fromQuaternion(0, 0, 0, 1, m);
    }
    copyIn(env, cameraPoint, point, 2);
    float device[3] = {(point[0] - imageSize[0] / 2) / focal(), -(point[1] - imageSize[1] / 2) / focal(), -1};
    for (int i = 0; i < 3; i++) world[i] = m[3 * i] * device[0] + m[3 * i + 1] * device[1] + m[3 * i + 2] * device[2];
    normalize(world);
    copyOut(env, direction, world, 3);
    return tick;
}
