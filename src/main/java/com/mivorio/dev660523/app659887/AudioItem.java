package com.mivorio.dev660523.app659887;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable audio item without state.
 */
final public class AudioItem
        implements Parcelable
{
  /**
   * The item has no fields, so all instances are interchangeable.
   */
  private AudioItem()
  {
  }

  ///////////////////////////////////////////////////////////////////
  // Parcelable support
  //
  private AudioItem(Parcel in)
  {
  }

  /**
   * Unparceling looks this field up by name, so it must stay public, static and named CREATOR.
   */
  public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>()
  {
    @Override
    public AudioItem createFromParcel(Parcel in)
    {
      // Reads nothing, matching writeToParcel. Any field added later must be written and read in
      // the same order.
      return new AudioItem(in);
    }

    @Override
    public AudioItem[] newArray(int size)
    {
      return new AudioItem[size];
    }
  };

  /**
   * Describes the kinds of special objects contained in this Parcelable's marshaled representation
   *
   * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Flatten this object in to a Parcel. Nothing is written.
   *
   * @param dest  The Parcel in which the object should be written.
   * @param flags Additional flags about how the object should be written.  May be 0 or
   *              {@link #PARCELABLE_WRITE_RETURN_VALUE}.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
  }
}
