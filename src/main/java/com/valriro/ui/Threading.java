/*
 * A thread that prints a counter once a second, starting at zero; any exception, including an
 * interrupt during sleep, ends it silently.
 */
package com.valriro.ui;

class Threading extends Thread
{
    int i=0;

    public Threading()
    {
    }

    public void run()
    {
        try
        {
            while (true)
            {
                System.out.println(i);
                i++ ;
                Thread.sleep(1000);
            }
        }
        catch (Exception ex)
        {
            return;
        }
    }


}
