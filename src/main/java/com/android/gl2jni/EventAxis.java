/*
 * Tracks game-controller axes from MotionEvents and passes changed values to the native layer
 * through GL2JNILib.axis. Devices map to at most ten slots in m_arrayDevID. GetDevIndex or AddDev
 * registers a device the first time it is seen, and DelDev frees its slot. For the X and Y axes,
 * CheckChange also keeps one bit per slot for each stick direction in m_StickMask. AllowKeyDown
 * reads these bits to refuse D-pad presses in the direction the stick already points.
 * s_fAxisListOld holds one last-sent value per axis, shared by all devices.
 */
package com.android.gl2jni;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

public class EventAxis  {


    /**
     * Axis ids passed to MotionEvent.getAxisValue. CheckChange reads every id from 0 up to, but
     * not including, AMOTION_EVENT_AXIS_MAX, so ids 26 to 31 are read too, although they have no
     * name here.
     */
    public static final int AMOTION_EVENT_AXIS_X = 0;
    public static final int AMOTION_EVENT_AXIS_Y = 1;
    public static final int AMOTION_EVENT_AXIS_PRESSURE = 2;
    public static final int AMOTION_EVENT_AXIS_SIZE = 3;
    public static final int AMOTION_EVENT_AXIS_TOUCH_MAJOR = 4;
    public static final int AMOTION_EVENT_AXIS_TOUCH_MINOR = 5;
    public static final int AMOTION_EVENT_AXIS_TOOL_MAJOR = 6;
    public static final int AMOTION_EVENT_AXIS_TOOL_MINOR = 7;
    public static final int AMOTION_EVENT_AXIS_ORIENTATION = 8;
    public static final int AMOTION_EVENT_AXIS_VSCROLL = 9;
    public static final int AMOTION_EVENT_AXIS_HSCROLL = 10;
    public static final int AMOTION_EVENT_AXIS_Z = 11;
    public static final int AMOTION_EVENT_AXIS_RX = 12;
    public static final int AMOTION_EVENT_AXIS_RY = 13;
    public static final int AMOTION_EVENT_AXIS_RZ = 14;
    public static final int AMOTION_EVENT_AXIS_HAT_X = 15;
    public static final int AMOTION_EVENT_AXIS_HAT_Y = 16;
    public static final int AMOTION_EVENT_AXIS_LTRIGGER = 17;
    public static final int AMOTION_EVENT_AXIS_RTRIGGER = 18;
    public static final int AMOTION_EVENT_AXIS_THROTTLE = 19;
    public static final int AMOTION_EVENT_AXIS_RUDDER = 20;
    public static final int AMOTION_EVENT_AXIS_WHEEL = 21;
    public static final int AMOTION_EVENT_AXIS_GAS = 22;
    public static final int AMOTION_EVENT_AXIS_BRAKE = 23;
    public static final int AMOTION_EVENT_AXIS_DISTANCE = 24;
    public static final int AMOTION_EVENT_AXIS_TILT = 25;
    public static final int AMOTION_EVENT_AXIS_GENERIC_1 = 32;
    public static final int AMOTION_EVENT_AXIS_GENERIC_2 = 33;
    public static final int AMOTION_EVENT_AXIS_GENERIC_3 = 34;
    public static final int AMOTION_EVENT_AXIS_GENERIC_4 = 35;
    public static final int AMOTION_EVENT_AXIS_GENERIC_5 = 36;
    public static final int AMOTION_EVENT_AXIS_GENERIC_6 = 37;
    public static final int AMOTION_EVENT_AXIS_GENERIC_7 = 38;
    public static final int AMOTION_EVENT_AXIS_GENERIC_8 = 39;
    public static final int AMOTION_EVENT_AXIS_GENERIC_9 = 40;
    public static final int AMOTION_EVENT_AXIS_GENERIC_10 = 41;
    public static final int AMOTION_EVENT_AXIS_GENERIC_11 = 42;
    public static final int AMOTION_EVENT_AXIS_GENERIC_12 = 43;
    public static final int AMOTION_EVENT_AXIS_GENERIC_13 = 44;
    public static final int AMOTION_EVENT_AXIS_GENERIC_14 = 45;
    public static final int AMOTION_EVENT_AXIS_GENERIC_15 = 46;
    public static final int AMOTION_EVENT_AXIS_GENERIC_16 = 47;
    public static final int AMOTION_EVENT_AXIS_MIN = 0;
    public static final int AMOTION_EVENT_AXIS_MAX = 48;

    /**
     * Slot count. Slot n uses bit 1 << n in each direction mask, so ten slots fit in an int.
     */
    public static final int STICK_NUM_MAX = 10;
    private static final Logger LOGGER = LoggerFactory.getLogger(EventAxis.class);
    /**
     * Last value sent to GL2JNILib.axis for each axis id, indexed by id and sized
     * AMOTION_EVENT_AXIS_MAX.
     */
    public float[] s_fAxisListOld = null;

    /**
     * Device id held by each slot. A value of 0 marks a free slot.
     */
    public int[] m_arrayDevID = new int[STICK_NUM_MAX];
    /**
     * One mask per direction, indexed UP=0, DOWN=1, LEFT=2, RIGHT=3. This matches keycode -
     * KEYCODE_DPAD_UP in AllowKeyDown. Bit n stands for device slot n. There are at most 10 slots,
     * so the bits fit in an int.
     */
    public int[] m_StickMask = {0,0,0,0};

    public EventAxis()
    {
        int vi ;

        s_fAxisListOld = new float[AMOTION_EVENT_AXIS_MAX];

        for(vi = 0; vi < STICK_NUM_MAX; vi++)
        {
            m_arrayDevID[vi] = 0;
        }

        for(vi = 0; vi < AMOTION_EVENT_AXIS_MAX; vi++)
        {
            s_fAxisListOld[vi] = 0.0f;
        }

    }
    /**
     * 遍历发送所有摇杆数据
     * @param motionEvent
     */
    public void CheckChange(MotionEvent motionEvent)
    {
        int vi = 0;
        // ACTION_MASK removes the pointer-index bits. Only move events carry new axis values;
        // every other action is ignored.
        if((motionEvent.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_MOVE)
            return;
        for(vi = 0; vi < AMOTION_EVENT_AXIS_MAX; vi++)
        {
            // Only pointer index 0 is read.
            float vf = motionEvent.getAxisValue(vi, 0);

            if(vi == AMOTION_EVENT_AXIS_X)
            {

                // X and Y values above 1.0 count as centred (0), both for the direction masks and
                // for the value sent on.
                if(vf > 1.0f)
                {
                    vf = 0.0f;
                }


                CheckStickPadMsg(motionEvent.getDeviceId(),vi,vf);
            }
            else if(vi == AMOTION_EVENT_AXIS_Y)
            {

                if(vf > 1.0f)
                {
                    vf = 0.0f;
                }
                CheckStickPadMsg(motionEvent.getDeviceId(),vi,vf);

            }
            // Changes under 0.0002 are dropped. If the last value sent was 0.1 and the new one is
            // 0.10015, the gap is 0.00015, so nothing is sent and 0.1 stays stored. Slow drift
            // therefore builds up until it crosses the threshold.
            if( Math.abs(vf - s_fAxisListOld[vi]) < 0.0002f)
            {
                continue;
            }

            GL2JNILib.axis(motionEvent.getDeviceId(),vi,vf);
            s_fAxisListOld[vi] = vf;
        }
    }
    /**
     * 判断摇杆是否处于一个方向
     * @param dev_id
     * @param axis_id
     * @param value
     */
    private void CheckStickPadMsg(int dev_id, int axis_id, float value)
    {
        int stick_idx;
        if((axis_id != AMOTION_EVENT_AXIS_X)&&(axis_id != AMOTION_EVENT_AXIS_Y))
            return;

        // An unknown device gets a slot here. If all ten slots are taken, the event leaves the
        // masks unchanged.
        stick_idx =  GetDevIndex(dev_id);
        if(stick_idx < 0)
            return ;
        // device mask
        int msk = (1 << stick_idx);

        // 0.04 is a dead zone. X = 0.5 sets the RIGHT bit and clears LEFT; X = 0.02 clears both; X
        // = -0.3 sets LEFT and clears RIGHT. For Y, a positive value maps to DOWN.
        if(axis_id == AMOTION_EVENT_AXIS_X)
        {
            if(value > 0.04f)
                m_StickMask[3] |= msk; // RIGHT
            else
                m_StickMask[3] &= (~msk);

            if(value < -0.04f)
                m_StickMask[2] |= msk; // LEFT
            else
                m_StickMask[2] &= (~msk);

        }
        else if(axis_id == AMOTION_EVENT_AXIS_Y)
        {
            if(value > 0.04f)
                m_StickMask[1] |= msk; // DOWN
            else
                m_StickMask[1] &= (~msk);

            if(value < -0.04f)
                m_StickMask[0] |= msk; // UP
            else
                m_StickMask[0] &= (~msk);
        }

    }

    /**
     * 输入设备索引
     * @param dev_id
     * @return
     */
    public  int GetDevIndex(int dev_id)
    {
        int vi;
        // Scans all slots, returns a match at once, and remembers the first free slot on the way.
        // An id found nowhere takes that free slot, so a lookup registers the device as a side
        // effect. If every slot holds another id, the result is -1.
        int free = -1;
        for(vi = 0; vi < STICK_NUM_MAX; vi++)
        {
            if(this.m_arrayDevID[vi] == dev_id)
            {
                return vi;
            }
            if((free < 0)&&(this.m_arrayDevID[vi] == 0))
                free = vi;
        }
        // unknown device: register it in the first free slot, if any
        if(vi >= STICK_NUM_MAX && free >= 0)
        {
            this.m_arrayDevID[free] = dev_id;
            return free;
        }

        return -1;
    }
    /**
     * 允许按键
     * @param dev_id
     * @param keycode
     * @return
     */
    public  boolean AllowKeyDown(int dev_id, int keycode)
    {
        // Keys outside DPAD_UP..DPAD_RIGHT, and devices with no slot, are always allowed.
        if(keycode < KeyEvent.KEYCODE_DPAD_UP)
            return true;
        if(keycode > KeyEvent.KEYCODE_DPAD_RIGHT)
            return true;
        int idx = GetDevIndex(dev_id) ;
        if(idx < 0)
            return true;
        int msk = (1 << idx);
        // keycode minus KEYCODE_DPAD_UP picks the mask: DPAD_LEFT is 21, and 21 - 19 = 2 selects
        // the LEFT mask. A set bit for this slot means the stick already points that way, so the
        // press is refused.
        if((m_StickMask[keycode - KeyEvent.KEYCODE_DPAD_UP] & msk)  != 0)
            return  false;
        return  true;
    }

    public void AddDev(int dev_id)
    {
        int vi , free;
        // Uses the same slot scan as GetDevIndex but returns no index. An id already present, or a
        // full table, leaves the slots unchanged.
        for(vi = 0, free = -1; vi < STICK_NUM_MAX; vi++)
        {
            if(this.m_arrayDevID[vi] == dev_id)
                break;
            if((free == -1)&&(this.m_arrayDevID[vi] == 0))
                free = vi;
        }

        if(vi >= STICK_NUM_MAX)
        {
            if(free != -1)
                this.m_arrayDevID[free] = dev_id;
        }

    }

    public  void DelDev(int dev_id) {
        int vi;
        // Clears every slot that holds the id, not just the first one.
        for (vi = 0; vi < STICK_NUM_MAX; vi++) {
            if (this.m_arrayDevID[vi] == dev_id) {
                this.m_arrayDevID[vi] = 0;
            }
        }
    }

    /**
     * 显示设备
     */
    public  void ShowDev(){
        // Ids are appended with no separator, and the string is sent to GL2JNILib.javatrace with
        // level 5.
        String foutstr = "EventAxis::ShowDev(): ";
        int vi ;
        for(vi = 0; vi < STICK_NUM_MAX; vi++)
        {
            if(this.m_arrayDevID[vi] != 0)
            {
                foutstr +=  this.m_arrayDevID[vi];
            }
        }
        GL2JNILib.javatrace(5, foutstr);
    }


}
