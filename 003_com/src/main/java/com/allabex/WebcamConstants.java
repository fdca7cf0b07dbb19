package com.allabex;

import com.allabex.twitchtv.TwitchWebcamDevice;

/**
 * Holds fixed webcam mode codes and lookups over the device list kept in AreaReader. The codes are
 * neither contiguous nor in letter order, and some are negative, so compare against the named
 * constants rather than testing ranges.
 */
public class WebcamConstants {

    public static final int webcamModeS = 1;

    public static final int webcamModeF = 2;

    public static final int webcamModeG = 3;

    public static final int webcamModeH = 6;

    public static final int webcamModeC = 7;

    public static final int webcamModeT = 9;

    public static final int webcamModeK = 15;

    public static final int webcamModeQ = 23;

    public static final int webcamModeE = 21;

    public static final int webcamModeN = 29;

    public static final int webcamModeO = 35;

    public static final int webcamModeA = 52;

    public static final int webcamModeP = 42;

    public static final int webcamModeL = 45;

    public static final int webcamModeU = 53;

    public static final int webcamModeI = 49;

    public static final int webcamModeR = 48;

    /**
     * The negative codes sit apart from the positive ones. A check such as value > 0 would exclude
     * all four of them.
     */
    public static final int webcamModeM = -2;

    public static final int webcamModeD = -5;

    public static final int webcamModeJ = -4;

    public static final int webcamModeB = -3;

    /**
     * Always throws, so instances are never made and everything is reached through static members.
     */
    WebcamConstants() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the first device whose name equals the argument exactly (case-sensitive), or null
     * when the list is absent or nothing matches. Every entry and its name must be non-null, or
     * the comparison throws. A null argument simply matches nothing.
     */
    public static TwitchWebcamDevice findWebcamByName(final String name, final int dummy) {
        if (AreaReader.webcamDevices == null)
            return null;

        // Scans in array order, so if two devices share a name the earlier one wins.
        for (int index = 0; index < AreaReader.webcamDevices.length; ++index) {
            if (AreaReader.webcamDevices[index].name.equals(name))
                return AreaReader.webcamDevices[index];
        }

        return null;
    }

    /**
     * Builds a new array on each call, so callers may change or reorder it without affecting each
     * other. The order comes from this literal, not from the entry numbers, and any position-based
     * use of the result depends on this exact order.
     */
    public static IdentityEnum[] getAllFormats(final int dummy) {
        return new IdentityEnum[] {IdentityEnum.ENTRY_4494, IdentityEnum.ENTRY_4600, IdentityEnum.ENTRY_4480, IdentityEnum.ENTRY_4591, IdentityEnum.ENTRY_4577, IdentityEnum.ENTRY_4483, IdentityEnum.ENTRY_4547, IdentityEnum.ENTRY_4485, IdentityEnum.ENTRY_4486, IdentityEnum.ENTRY_4528, IdentityEnum.ENTRY_4488, IdentityEnum.ENTRY_4634, IdentityEnum.ENTRY_4490, IdentityEnum.ENTRY_4601, IdentityEnum.ENTRY_4526, IdentityEnum.ENTRY_4493, IdentityEnum.ENTRY_4536, IdentityEnum.ENTRY_4495, IdentityEnum.ENTRY_4541, IdentityEnum.ENTRY_4497, IdentityEnum.ENTRY_4498, IdentityEnum.ENTRY_4499, IdentityEnum.ENTRY_4509, IdentityEnum.ENTRY_4501, IdentityEnum.ENTRY_4502, IdentityEnum.ENTRY_4503, IdentityEnum.ENTRY_4504, IdentityEnum.ENTRY_4505, IdentityEnum.ENTRY_4506, IdentityEnum.ENTRY_4507, IdentityEnum.ENTRY_4625, IdentityEnum.ENTRY_4580, IdentityEnum.ENTRY_4511, IdentityEnum.ENTRY_4548, IdentityEnum.ENTRY_4512, IdentityEnum.ENTRY_4674, IdentityEnum.ENTRY_4538, IdentityEnum.ENTRY_4515, IdentityEnum.ENTRY_4508, IdentityEnum.ENTRY_4517, IdentityEnum.ENTRY_4672, IdentityEnum.ENTRY_4519, IdentityEnum.ENTRY_4584, IdentityEnum.ENTRY_4521, IdentityEnum.ENTRY_4522, IdentityEnum.ENTRY_4652, IdentityEnum.ENTRY_4524, IdentityEnum.ENTRY_4525, IdentityEnum.ENTRY_4535, IdentityEnum.ENTRY_4514, IdentityEnum.ENTRY_4615, IdentityEnum.ENTRY_4529, IdentityEnum.ENTRY_4530, IdentityEnum.ENTRY_4531, IdentityEnum.ENTRY_4532, IdentityEnum.ENTRY_4533, IdentityEnum.ENTRY_4534, IdentityEnum.ENTRY_4631, IdentityEnum.ENTRY_4479, IdentityEnum.ENTRY_4537, IdentityEnum.ENTRY_4513, IdentityEnum.ENTRY_4539, IdentityEnum.ENTRY_4540, IdentityEnum.ENTRY_4550, IdentityEnum.ENTRY_4542, IdentityEnum.ENTRY_4516, IdentityEnum.ENTRY_4544, IdentityEnum.ENTRY_4545, IdentityEnum.ENTRY_4546, IdentityEnum.ENTRY_4629, IdentityEnum.ENTRY_4518, IdentityEnum.ENTRY_4549, IdentityEnum.ENTRY_4553, IdentityEnum.ENTRY_4551, IdentityEnum.ENTRY_4552, IdentityEnum.ENTRY_4655, IdentityEnum.ENTRY_4581, IdentityEnum.ENTRY_4555, IdentityEnum.ENTRY_4556, IdentityEnum.ENTRY_4484, IdentityEnum.ENTRY_4558, IdentityEnum.ENTRY_4559, IdentityEnum.ENTRY_4489, IdentityEnum.ENTRY_4561, IdentityEnum.ENTRY_4622, IdentityEnum.ENTRY_4563, IdentityEnum.ENTRY_4564, IdentityEnum.ENTRY_4565, IdentityEnum.ENTRY_4566, IdentityEnum.ENTRY_4647, IdentityEnum.ENTRY_4637, IdentityEnum.ENTRY_4569, IdentityEnum.ENTRY_4570, IdentityEnum.ENTRY_4571, IdentityEnum.ENTRY_4572, IdentityEnum.ENTRY_4573, IdentityEnum.ENTRY_4574, IdentityEnum.ENTRY_4575, IdentityEnum.ENTRY_4576, IdentityEnum.ENTRY_4527, IdentityEnum.ENTRY_4578, IdentityEnum.ENTRY_4579, IdentityEnum.ENTRY_4611, IdentityEnum.ENTRY_4478, IdentityEnum.ENTRY_4582, IdentityEnum.ENTRY_4583, IdentityEnum.ENTRY_4487, IdentityEnum.ENTRY_4585, IdentityEnum.ENTRY_4586, IdentityEnum.ENTRY_4587, IdentityEnum.ENTRY_4523, IdentityEnum.ENTRY_4589, IdentityEnum.ENTRY_4590, IdentityEnum.ENTRY_4510, IdentityEnum.ENTRY_4645, IdentityEnum.ENTRY_4593, IdentityEnum.ENTRY_4608, IdentityEnum.ENTRY_4562, IdentityEnum.ENTRY_4596, IdentityEnum.ENTRY_4597, IdentityEnum.ENTRY_4605, IdentityEnum.ENTRY_4599, IdentityEnum.ENTRY_4557, IdentityEnum.ENTRY_4554, IdentityEnum.ENTRY_4602, IdentityEnum.ENTRY_4603, IdentityEnum.ENTRY_4604, IdentityEnum.ENTRY_4500, IdentityEnum.ENTRY_4606, IdentityEnum.ENTRY_4666, IdentityEnum.ENTRY_4592, IdentityEnum.ENTRY_4609, IdentityEnum.ENTRY_4610, IdentityEnum.ENTRY_4543, IdentityEnum.ENTRY_4595, IdentityEnum.ENTRY_4613, IdentityEnum.ENTRY_4614, IdentityEnum.ENTRY_4568, IdentityEnum.ENTRY_4616, IdentityEnum.ENTRY_4663, IdentityEnum.ENTRY_4624, IdentityEnum.ENTRY_4619, IdentityEnum.ENTRY_4620, IdentityEnum.ENTRY_4621, IdentityEnum.ENTRY_4482, IdentityEnum.ENTRY_4623, IdentityEnum.ENTRY_4520, IdentityEnum.ENTRY_4491, IdentityEnum.ENTRY_4626, IdentityEnum.ENTRY_4627, IdentityEnum.ENTRY_4628, IdentityEnum.ENTRY_4633, IdentityEnum.ENTRY_4630, IdentityEnum.ENTRY_4656, IdentityEnum.ENTRY_4632, IdentityEnum.ENTRY_4653, IdentityEnum.ENTRY_4664, IdentityEnum.ENTRY_4635, IdentityEnum.ENTRY_4636, IdentityEnum.ENTRY_4496, IdentityEnum.ENTRY_4638, IdentityEnum.ENTRY_4639, IdentityEnum.ENTRY_4640, IdentityEnum.ENTRY_4641, IdentityEnum.ENTRY_4642, IdentityEnum.ENTRY_4481, IdentityEnum.ENTRY_4644, IdentityEnum.ENTRY_4492, IdentityEnum.ENTRY_4646, IdentityEnum.ENTRY_4598, IdentityEnum.ENTRY_4648, IdentityEnum.ENTRY_4649, IdentityEnum.ENTRY_4650, IdentityEnum.ENTRY_4668, IdentityEnum.ENTRY_4607, IdentityEnum.ENTRY_4567, IdentityEnum.ENTRY_4654, IdentityEnum.ENTRY_4594, IdentityEnum.ENTRY_4612, IdentityEnum.ENTRY_4657, IdentityEnum.ENTRY_4658, IdentityEnum.ENTRY_4659, IdentityEnum.ENTRY_4660, IdentityEnum.ENTRY_4661, IdentityEnum.ENTRY_4662, IdentityEnum.ENTRY_4560, IdentityEnum.ENTRY_4618, IdentityEnum.ENTRY_4665, IdentityEnum.ENTRY_4617, IdentityEnum.ENTRY_4667, IdentityEnum.ENTRY_4588, IdentityEnum.ENTRY_4669, IdentityEnum.ENTRY_4670, IdentityEnum.ENTRY_4671, IdentityEnum.ENTRY_4643};
    }
}
